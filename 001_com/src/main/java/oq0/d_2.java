package oq0;

import kp0.q_2;

import zq0.r_2;

/**
 * Identifier constants built by appending arcs to a base. For example, b is "1.3.132.0.1" and J is
 * "1.3.132.1.11.0".
 */
public interface d_2 {
    /**
     * a must stay the first field. Interface fields initialize in textual order, so moving it
     * below b would make d_2.a null there.
     */
    q_2 a = new q_2("1.3.132.0");
    q_2 b = d_2.a.n("1");
    q_2 c = d_2.a.n("2");
    q_2 d = d_2.a.n("3");
    q_2 e = d_2.a.n("4");
    q_2 f = d_2.a.n("5");
    q_2 g = d_2.a.n("6");
    q_2 h = d_2.a.n("7");
    q_2 i = d_2.a.n("8");
    q_2 j = d_2.a.n("9");
    q_2 k = d_2.a.n("10");
    q_2 l = d_2.a.n("15");
    q_2 m = d_2.a.n("16");
    q_2 n = d_2.a.n("17");
    q_2 o = d_2.a.n("22");
    q_2 p = d_2.a.n("23");
    q_2 q = d_2.a.n("24");
    q_2 r = d_2.a.n("25");
    q_2 s = d_2.a.n("26");
    q_2 t = d_2.a.n("27");
    q_2 u = d_2.a.n("28");
    q_2 v = d_2.a.n("29");
    q_2 w = d_2.a.n("30");
    q_2 x = d_2.a.n("31");
    q_2 y = d_2.a.n("32");
    q_2 z = d_2.a.n("33");
    q_2 A = d_2.a.n("34");
    q_2 B = d_2.a.n("35");
    q_2 C = d_2.a.n("36");
    q_2 D = d_2.a.n("37");
    q_2 E = d_2.a.n("38");
    q_2 F = d_2.a.n("39");
    /**
     * G and H are taken from zq0.r_2 instead of being built from a here.
     */
    q_2 G = r_2.lf;
    q_2 H = r_2.rf;
    q_2 I = new q_2("1.3.132.1");
    q_2 J = d_2.I.n("11.0");
    q_2 K = d_2.I.n("11.1");
    q_2 L = d_2.I.n("11.2");
    q_2 M = d_2.I.n("11.3");
    q_2 N = d_2.I.n("14.0");
    q_2 O = d_2.I.n("14.1");
    q_2 P = d_2.I.n("14.2");
    q_2 Q = d_2.I.n("14.3");
    q_2 R = d_2.I.n("15.0");
    q_2 S = d_2.I.n("15.1");
    q_2 T = d_2.I.n("15.2");
    q_2 U = d_2.I.n("15.3");
    q_2 V = d_2.I.n("16.0");
    q_2 W = d_2.I.n("16.1");
    q_2 X = d_2.I.n("16.2");
    q_2 Y = d_2.I.n("16.3");
}
