package com.callezo.android.graph.androidgraph;

/**
 * How values are spread along an axis.
 */
public enum Scale
    {
    linear,
    logarithmic
    }
