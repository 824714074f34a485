/*
 * Stand-in for com.github.smarteist:autoimageslider, which no registry here serves: the page
 * transformations that the app names. The stand-in slider switches pages without one.
 */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
