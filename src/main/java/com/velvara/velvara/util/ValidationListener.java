package com.velvara.velvara.util;

/**
 * Abstract base that declares no members.
 */
public abstract class ValidationListener {
}
