/*
 * An event holding one Boolean flag, returned as stored and possibly null.
 */
package com.shop.Linli;

public class IsDelectEvent {

        private Boolean mIscheck;

        public IsDelectEvent(Boolean mIscheck) {
            this.mIscheck = mIscheck;
        }

        public Boolean getmscheck() {
            return mIscheck;
        }
}
