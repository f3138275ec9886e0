// Stand-in for EMI's Widget: a part of a recipe's display.
package dev.emi.emi.api.widget;

public abstract class Widget {
}
