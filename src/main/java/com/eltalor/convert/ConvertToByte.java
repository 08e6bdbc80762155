package com.eltalor.convert;

/************************************************** Byte *******************************************************/
public class ConvertToByte {}
