/*
 * Package-private class with no members; it declares nothing and holds no state.
 */
package fr.dorvelor.core.ui.widget;

class EmptyPlaceholder {

}
