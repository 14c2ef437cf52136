/*
 * Stand-in for com.github.barteksc.pdfviewer.b.c, the load-complete listener of the barteksc Android PDF viewer
 * (outside code, not served by Maven Central). The app passes none, so it has no members.
 */
package com.github.barteksc.pdfviewer.b;

public interface c {
}
