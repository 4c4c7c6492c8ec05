/*
 * An empty class: it declares no fields or methods.
 */
package com.garrilix.yundong.consdef;

public class AdConsDef {
}
