/*
 * Stand-in for com.github.smarteist:autoimageslider, which no registry here serves: the indicator
 * animation kinds that the app names. The stand-in slider draws no indicator.
 */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
