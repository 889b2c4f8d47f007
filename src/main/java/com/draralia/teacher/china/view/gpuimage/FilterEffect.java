/*
 * Pairs a display title with a filter type; GPUImageFilterTools.createFilterForType turns the type
 * into an actual filter.
 */
package com.draralia.teacher.china.view.gpuimage;

/**
 * A named photo filter.
 */
public class FilterEffect {

    private final String title;
    private final GPUImageFilterTools.FilterType type;

    public FilterEffect(String title, GPUImageFilterTools.FilterType type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public GPUImageFilterTools.FilterType getType() {
        return type;
    }
}
