package com.zaltevo.juecebao.bean;

/** A customer row (placeholder data, no fields read). */
public class Customer {
}
