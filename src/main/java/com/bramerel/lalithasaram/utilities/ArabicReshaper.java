package com.bramerel.lalithasaram.utilities;

/**
 * Arabic text needs no reshaping of its own here: Android's text engine joins and orders the
 * Arabic letters itself, so the adapters that hold an instance use the text as it is.
 */
public class ArabicReshaper
{
}
