/*
 * Marker contract adding nothing beyond ActivityView; implementers expose their Activity.
 */
package com.norvitix.emore.ui.view;

public interface ActivityContextView extends ActivityView{

}
