// Stand-in for SuperToasts 2.0 (com.github.johnpersano:supertoasts): Style, the look of a toast (the stand-in draws one look).
package com.github.johnpersano.supertoasts.library;

public class Style {
}
