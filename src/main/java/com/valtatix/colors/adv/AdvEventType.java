/*
 * Stages of an ad reported in statistics: requested, shown, clicked.
 */
package com.valtatix.colors.adv;

public enum AdvEventType {
    REQUEST, SHOW, CLICK
}
