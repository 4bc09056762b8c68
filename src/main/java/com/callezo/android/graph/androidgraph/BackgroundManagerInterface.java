/*
 * Gives callers the grid line count that the view draws on both axes.
 */
package com.callezo.android.graph.androidgraph;

public interface BackgroundManagerInterface
    {
    GridLines getXGridLines();
    }
