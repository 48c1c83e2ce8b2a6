/*
 * A two-valued choice of where CropImageBuilder takes the picture from.
 */
package com.elraro.util.cropimage;

/**
 * Where CropImageBuilder takes the picture from: a new camera shot or the gallery.
 */
public enum CropSource {
	CAMERA, GALLERY
}
