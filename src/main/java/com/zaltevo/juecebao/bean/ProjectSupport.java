/*
 * Declares an empty class with no fields, so an instance carries no data.
 */
package com.zaltevo.juecebao.bean;

public class ProjectSupport {
}
