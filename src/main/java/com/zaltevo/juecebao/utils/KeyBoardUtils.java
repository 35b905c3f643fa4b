/*
 * Declares an empty public class with no fields or methods.
 */
package com.zaltevo.juecebao.utils;

public class KeyBoardUtils {
}
