/*
 * Section kinds that key and label the group-pictures list.
 */
package com.pellario.neon.ui.activities;

enum PictureSectionType
{
    RecentPictures, AllPictures
}
