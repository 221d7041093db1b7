/*
 * Class with no fields or methods, so it carries no data of its own.
 */
package com.bramerel.lalithasaram.activities;

public class PageChangeEvent{
}
