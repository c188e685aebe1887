/*
 * Declares an HttpService subclass with no members of its own.
 */
package com.a.a.a.service;

public class PlaceholderService extends HttpService {
}
