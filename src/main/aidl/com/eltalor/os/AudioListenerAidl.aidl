package com.eltalor.os;

import com.eltalor.os.AudioControlAidl;

interface AudioListenerAidl {
    void onAudio(in AudioControlAidl audio);
}
