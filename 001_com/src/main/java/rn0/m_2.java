/*
 * Final subclass of q_2 that declares no members of its own.
 */
package rn0;

public final class m_2 extends q_2 {}
