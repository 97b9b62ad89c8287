/*
 * Maps navigation positions to named destinations; lookup scans every constant in declaration
 * order.
 */
package com.zenvora.formulaehelper.enums;

public enum NavigationEnum {

  HOME(0),
  FAVORITES(1);

  private int position;

  private NavigationEnum(int position) {
    this.position = position;
  }

  public int getPosition() {
    return this.position;
  }

  /**
   * Returns the constant whose position matches, for example 1 gives FAVORITES, and null for any
   * position with no constant.
   */
  public static NavigationEnum getNavigationByPosition(int position) {
    for (NavigationEnum navigationEnum : values()) {
      if (navigationEnum.position == position) {
        return navigationEnum;
      }
    }
    return null;
  }
}
