/*
 * An event carrying a single Boolean flag, which getmscheck returns unchanged, null included.
 */
package com.shop.Linli;

public class IsEvent {

        private Boolean mIscheck;

        public IsEvent(Boolean isscheck) {
            this.mIscheck = isscheck;
        }

        public Boolean getmscheck() {
            return mIscheck;
        }
}
