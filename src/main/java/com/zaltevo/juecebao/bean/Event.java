package com.zaltevo.juecebao.bean;

public class Event {
    /**
     * Payment event payload; receivers read the flag with isIspay.
     */
    public static class isPay{
        private boolean ispay;

        public isPay(boolean ispay) {
            this.ispay = ispay;
        }

        public boolean isIspay() {
            return ispay;
        }
    }
}
