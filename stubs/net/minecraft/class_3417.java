// Stands in for the game's sound list.
package net.minecraft;

public class class_3417 {
	public static final String field_14627 = "click";
}
