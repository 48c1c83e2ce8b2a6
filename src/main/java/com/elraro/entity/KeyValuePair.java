package com.elraro.entity;

import com.elraro.entity.dto.StringPair;

/**
 * The latest record tip (key) and its time (value).
 */
public class KeyValuePair extends StringPair {
}
