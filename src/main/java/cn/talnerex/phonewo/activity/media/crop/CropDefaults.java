/*
 * Empty package-private class with no fields or methods.
 */
package cn.talnerex.phonewo.activity.media.crop;

class CropDefaults {
}
