package com.a.a.a.service;

public class EmptyHttpServiceH extends HttpService {

}
