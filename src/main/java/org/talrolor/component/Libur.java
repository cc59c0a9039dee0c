/*
 * Declares an empty class whose only member is a no-argument constructor; it holds no state.
 */
package org.talrolor.component;

public class Libur {
	public Libur(){
	}
}
