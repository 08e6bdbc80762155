package com.eltalor.os;

import com.eltalor.os.AudioControlAidl;
import com.eltalor.os.AudioListenerAidl;

interface AudioManagerAidl {
    void operation(in AudioControlAidl audio);
    void registerListener(AudioListenerAidl listener);
    void unregisterListener(AudioListenerAidl listener);
}
