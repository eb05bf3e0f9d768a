/*
 * Empty class with no fields or methods.
 */
package com.talrivel.entity;

public class BinDingMsg {
}
