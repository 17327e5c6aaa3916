package com.melraro.dreamcloud.model;

parcelable Audio;
