/*
 * Empty subclass that takes all of its behaviour from HttpService.
 */
package com.mobile.api.client.service;

import com.a.a.a.service.HttpService;

public class DeviceService extends HttpService {

}
