/*
 * Holds one int constant, week, set to 2131230720.
 */
package com.renvofen.seebaby;

public final class R$array {
    public static final int week = 2131230720;
}
