package com.elraro.entity.dto;

/**
 * The 1118 reply as RequestManager names it: the web page addresses and upload keys of a
 * ServerConfig, which is what the home screen reads back for 1118.
 */
public class UrlConfig extends ServerConfig {
}
