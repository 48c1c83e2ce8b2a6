package com.elraro.entity.dto;

/**
 * The teacher archives reply as the test data builds it: an Article under its reply name.
 */
public class PhotoDetail extends Article {
}
