/*
 * Declares a package-private class with no fields or methods.
 */
package com.widget.viewpagerindicator;

class EmptyPlaceholder {

}
