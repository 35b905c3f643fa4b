package com.zaltevo.juecebao.bean;

/** A house overview row (placeholder data, no fields read). */
public class OverviewItem {
}
