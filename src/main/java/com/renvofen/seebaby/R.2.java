package com.renvofen.seebaby;

public final class R {
}
