/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.milalia.biz;

class ReservedPlaceholder {

}
