package com.eltalor.os;

parcelable AudioControlAidl;
