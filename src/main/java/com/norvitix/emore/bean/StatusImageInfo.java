/*
 * Groups two sizes of the same status image, each a StatusImage, and is Serializable along with
 * both.
 */
package com.norvitix.emore.bean;

import java.io.Serializable;

/**
 *
 * largest： 最大； bmiddle 中图
 */
public class StatusImageInfo implements Serializable {
    public StatusImage bmiddle;
    public StatusImage largest;
}
