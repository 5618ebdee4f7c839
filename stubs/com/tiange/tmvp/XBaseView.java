/*
 * Stand-in for the tmvp library (com.tiange.tmvp): the marker type of the views that presenters
 * report to.
 */
package com.tiange.tmvp;

public interface XBaseView {
}
