package com.os.soft.rad;

public final class R {}
