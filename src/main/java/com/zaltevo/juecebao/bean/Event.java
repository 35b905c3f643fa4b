package com.zaltevo.juecebao.bean;

public class Event {
    /**
     * Payment event payload; ispay has no getter, so receivers cannot read the flag.
     */
    public static class isPay{
        private boolean ispay;

        public isPay(boolean ispay) {
            this.ispay = ispay;
        }
    }
}
