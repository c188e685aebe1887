package com.a.a.a.service;

public class EmptyHttpServiceG extends HttpService {

}
