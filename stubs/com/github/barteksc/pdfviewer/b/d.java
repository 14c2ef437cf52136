/*
 * Stand-in for com.github.barteksc.pdfviewer.b.d, the page-change listener of the barteksc Android PDF viewer
 * (outside code, not served by Maven Central). The app passes none, so it has no members.
 */
package com.github.barteksc.pdfviewer.b;

public interface d {
}
