/*
 * The kinds of deleted media a MediaPresenter can list on their own.
 */
package com.welsavan.whatstoolcopy.media;

public enum MediaTypes {
    TYPE_IMAGE,
    TYPE_VIDEO,
    TYPE_VOICE,
    TYPE_DOCS
}
