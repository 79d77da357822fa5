/*
 * Empty type with no fields or methods.
 */
package com.vellavik.jr.financial.app.entity;

public class Placeholder {
}
