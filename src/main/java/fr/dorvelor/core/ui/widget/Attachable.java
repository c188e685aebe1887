/*
 * Reports whether an implementing view counts as attached to a window.
 */
package fr.dorvelor.core.ui.widget;

public interface Attachable {

    boolean isAttached();
}
